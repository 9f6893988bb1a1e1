// Stand-in for the auth plugin's phone assertion message.
package auth;

public class PhoneAssertionData {
    public final String verificationId;
    public final String smsCode;

    public PhoneAssertionData(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
