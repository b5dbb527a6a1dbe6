/*
 * Base for local interfaces that run the CallMethod registered for the input tuple's class name,
 * passing this interface as the first argument. CommoreExecutionException reaches the caller
 * unchanged, while any other exception becomes ERR_FAIL.
 */
package fr.welrator.commore.comm;

import fr.welrator.commore.Commore;
import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.tuple.Tuple;

public abstract class InterfaceImpl extends Interface
{
    public InterfaceImpl(String className)
    {
        super(className);
    }

    @Override
    public int call(Tuple inArg, Tuple outArg) 
        throws CommoreInternalException, CommoreExecutionException
    {
        // Kept when no service is attached, so a detached interface returns the same value as
        // FBK_SUCCESS without running anything.
        int ret = Commore.FBK_NO_RESULT;
        Service service = getService();

        if(service != null)
        {
            CallMethod cm = getCallMethod(inArg.getClassName());
            if(cm != null)
            {
                try
                {
                    ret = cm.call(this, inArg, outArg);
                }
                catch(CommoreExecutionException e)
                {
                    // application-layer error: it is the caller's to handle
                    throw e;
                }
                catch(Exception e)
                {
                    // CommoreInternalException is a RuntimeException, so it is caught here too and
                    // reported as ERR_FAIL rather than propagated.
                    ret = Commore.ERR_FAIL;
                    Commore.logger.warning("Exception in "+
                        "Call " + inArg +
                        " interface " + getClassName() +
                        " :\n" + e);
                    e.printStackTrace();
                }
            }
            else
            {
                // No method registered for this request: report FBK_NO_OP
                Commore.logger.severe("Interface call: " +
                    inArg.getClassName() +
                    " function not registered");
                // FBK_NO_OP is positive, so an unregistered method is not reported as a negative
                // error code.
                ret = Commore.FBK_NO_OP;
            }
        }
        else
            Commore.logger.warning("No service associated with interface " + getClassName());

        return ret;
    }
    
    /**
     * Maps the input tuple's class name to a CallMethod, or returns null when none matches.
     */
    protected abstract CallMethod getCallMethod(String interfaceDataClass);
}
