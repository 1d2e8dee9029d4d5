/*
 * Callback contract that receives either an IabResult for a remote exception or an integer
 * billing-support response.
 */
package ilia.anrdAcunt.buyExtras.util.communication;

import ilia.anrdAcunt.buyExtras.util.IabResult;

public interface BillingSupportCommunication {
    
    void remoteExceptionHappened(IabResult result);
    
    void onBillingSupportResult(int response);
    
}
