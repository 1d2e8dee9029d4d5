package ilia.anrdAcunt.kpay;

import ilia.anrdAcunt.cloudJalsadexAPI.AbstractLogin;
import ilia.anrdAcunt.ui.R;

/**
 * Sign-in screen: a password is requested for a mobile number or email, then entered to log in.
 */
public class KActLogin extends AbstractLogin {

    @Override
    protected void setTopDesc() {
        setTitle(R.string.strLogin);
    }
}
