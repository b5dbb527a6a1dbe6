/*
 * Forwards calls to the attached Service, naming this interface's class name as the target, so the
 * service selects which of its interfaces runs.
 */
package fr.welrator.commore.comm;

import fr.welrator.commore.Commore;
import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.tuple.Tuple;

public class InterfaceProxy extends Interface
{
    public InterfaceProxy(String className)
    {
        super(className);
    }

    @Override
    public int call(Tuple inArg, Tuple outArg, Tuple param) 
        throws CommoreInternalException, CommoreExecutionException
    {
        // Returned unchanged when no service is attached.
        int r = Commore.ERR_FAIL;
        
        Service service = getService();
        if(service != null)
        {
            Commore.logger.finest("Call of service method from interface " + getClassName());
            r = service.call(getClassName(), inArg, outArg, param);
        }
        else
            Commore.logger.warning("No service found for interface " + getClassName());
        
        return r;
    }

    @Override
    public int call(Tuple inArg, Tuple outArg) 
        throws CommoreInternalException, CommoreExecutionException
    {
        // A null param is passed, so both call forms reach the service's four-argument call.
        return call(inArg, outArg, null);
    }
}
