package fr.welrator.tester.client.tools;

import fr.welrator.tester.generated.Tester_BooleanCommandResult;
import fr.welrator.tester.generated.Tester_CommandResult;

/**
 * Class to manage {@link Tester_CommandResult}
 *
 */
public class GenericResult {

	/**
	 * Expected value
	 */
	private Tester_CommandResult m_expectedResult;
	
	/**
	 * Constructor for GenericResult used as expected result
	 * @param expectedResult
	 * <p> Create from xml specification:
	 * <p> buildNewReturnValue.or(BooleanCommandResult, NumericCommandResult, ObjectCommandResult)
	 * <p> {@code 
	 * <ExpectedReturnValue result="SUCCESS"/>
	 * } 
	 * <p> {@code
	 * <ExpectedReturnValue result=“PASS/FAIL”
	 *                   description=“Description of the test”/> <IncomingConnectionCount result=“125” resultFail=”1” resultPass=”2-3” description=“”/>
	 *                   } 
	 *                   
	 *                   <p> {@code 
	 *                   <ExpectedReturnValue value=“some xml describing return value (OBJECT)”/> 
	 *                   }
	 */
	public GenericResult(Tester_CommandResult expectedResult) {
		m_expectedResult = expectedResult;
	}

	/**
	 * Check equality between expected result and effective result
	 * @param obj object to test
	 */
	@Override
	public boolean equals(Object obj) {
		// Self reference
		if(obj == this || obj == m_expectedResult) {
			// Passing the wrapped expected result itself counts as a match, even when it is null.
			return true;
		} else 
		// Class cast
		if(!(obj instanceof Tester_CommandResult) ) {
			// Another GenericResult is never equal, because only Tester_CommandResult instances
			// are compared.
			return false;
		} else 
		// Expected result is null, we can't compare
		if(m_expectedResult == null) {
			return false;
		} else {// Cast our object
			// Both sides are rewrapped as boolean results, so only their boolean views of the
			// tuple are compared, whatever the concrete result type.
			Tester_CommandResult commandResult = (Tester_CommandResult) obj;
			Tester_BooleanCommandResult booleanCommandResult = 
					new Tester_BooleanCommandResult(commandResult.tuple());
			
			Tester_BooleanCommandResult thisBooleanCommandResult = 
					new Tester_BooleanCommandResult(m_expectedResult.tuple());
			return thisBooleanCommandResult.equals(booleanCommandResult);
		}
	}

	/** Identity-based hash code. */
    @Override
    public int hashCode() {
        // equals compares content while this hash is per instance. Two GenericResults never
        // compare equal, so this stays consistent.
        return super.hashCode();
    }
    
	@Override
	public String toString() {
		// A missing expected result, tuple or result value all print as an empty string, not as
		// FAIL.
		if(m_expectedResult == null || m_expectedResult.tuple() == null)
			return "";
		Tester_BooleanCommandResult thisBooleanCommandResult = 
				new Tester_BooleanCommandResult(m_expectedResult.tuple());
		if(!thisBooleanCommandResult.isSetResult())
			return "";
		return thisBooleanCommandResult.getResult()?"SUCCESS":"FAIL";
	}
	
}
