/*
 * Orders command end statuses with ERROR highest, then SUCCES, then NOT_LAUNCH; any other status
 * ranks below these and ties with the rest, e.g. compare(ERROR, SUCCES) is 1 and compare(FAILED,
 * FATAL) is 0.
 */
package fr.welrator.tester.server.core.tools;

import fr.welrator.tester.generated.Tester_CommandEndStatus;

import java.util.Comparator;

final class  EndStatusComparator implements Comparator<Tester_CommandEndStatus> {

	@Override
	public int compare(Tester_CommandEndStatus o1, Tester_CommandEndStatus o2) {
		
		if(o1 == o2)
			return 0;
	
		if (o1 == Tester_CommandEndStatus.ERROR)
			return 1;
		
		if (o2 == Tester_CommandEndStatus.ERROR)
			return -1;
		
		if (o1 == Tester_CommandEndStatus.SUCCES)
			return 1;
		
		if (o2 == Tester_CommandEndStatus.SUCCES)
			return -1;
		
		if (o1 == Tester_CommandEndStatus.NOT_LAUNCH)
			return 1;
		
		if (o2 == Tester_CommandEndStatus.NOT_LAUNCH)
			return -1;
		
		return 0;
	}
}
