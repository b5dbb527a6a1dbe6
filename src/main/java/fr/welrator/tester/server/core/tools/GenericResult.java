/*
 * Wraps an expected command result so it can be compared with an actual Tester_CommandResult or
 * with another GenericResult. Both sides are read as a Tester_BooleanCommandResult built from
 * their tuples, and that type's equals decides. toString prints SUCCESS or FAIL from the boolean.
 */
package fr.welrator.tester.server.core.tools;

import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_CommandResult;

public class GenericResult  {
	
	private Tester_CommandResult m_expectedResult;
	
	public GenericResult(Tester_CommandResult expectedResult) {
		m_expectedResult = expectedResult;
	}
	
	
	@Override
	public boolean equals(Object obj) {
		
		if(obj == null) {
			return false;
		}
		else if (obj == this) {
			return true;
		}
		else if((obj instanceof Tester_CommandResult) == true || ((obj instanceof GenericResult) == true)) {
			
			Tester_CommandResult commandResult;
			
			// A GenericResult is unwrapped to its stored result, so two wrappers compare by their
			// contents; null and other types give false.
			if (obj instanceof GenericResult) {
				GenericResult genericObj = (GenericResult)obj;
				commandResult = genericObj.m_expectedResult;
			}
			else {
			
			
				commandResult = (Tester_CommandResult) obj;
			}
			
			Tester_BooleanCommandResult booleanCommandResult = new Tester_BooleanCommandResult(commandResult.tuple());
			
			Tester_BooleanCommandResult thisBooleanCommandResult = new Tester_BooleanCommandResult(m_expectedResult.tuple());

			return thisBooleanCommandResult.equals(booleanCommandResult);

		}

		return false;
	}
	
 
	/**
	 * Uses the same boolean view as equals, which keeps hashCode consistent with it.
	 */
	@Override
	public int hashCode() {

		return new Tester_BooleanCommandResult(m_expectedResult.tuple()).hashCode();
	}


	@Override
	public String toString() {
		Tester_BooleanCommandResult thisBooleanCommandResult = new Tester_BooleanCommandResult(m_expectedResult.tuple());
		return thisBooleanCommandResult.getResult()? "SUCCESS":"FAIL";
	}


	
	
	
}
