package fr.welrator.commore.comm;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.commore.tuple.Tuple;

/**
 * One handler per request class name. InterfaceImpl and ServiceImpl look it up by
 * inArg.getClassName() and pass themselves as iface. Any other exception thrown here becomes
 * ERR_FAIL there.
 */
public interface CallMethod
{
    /**
     * @return
     *      An integer in [Commore.ERR_*, Commore.FBK_*] to indicate
     *      the outcome of the call.
     * @throws a
     *                                                   {@link fr.welrator.commore.CommoreInternalException}
     *                                                   if an internal exception occurs that should not be redirected to the
     *                                                   caller (for instance a bug in the framework or in the application
     *                                                   layer interfaces)
     * @throws a
     *                                                   {@link fr.welrator.commore.CommoreExecutionException}
     *                                                   in the case some error recovery is possible on the caller side
     */
    public int call(Interface iface, Tuple inArg, Tuple outArg)
        throws CommoreInternalException,
            CommoreExecutionException;
}
