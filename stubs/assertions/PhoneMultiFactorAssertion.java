// Stand-in for Firebase Auth's PhoneMultiFactorAssertion.
package assertions;

import com.google.firebase.auth.PhoneAuthCredential;

public class PhoneMultiFactorAssertion extends MultiFactorAssertion {
    public final PhoneAuthCredential credential;

    public PhoneMultiFactorAssertion(PhoneAuthCredential credential) {
        this.credential = credential;
    }
}
