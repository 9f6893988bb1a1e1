// Stand-in for Firebase Auth's TotpMultiFactorAssertion.
package assertions;

public class TotpMultiFactorAssertion extends MultiFactorAssertion {
    public final String enrollmentId;

    /**
     * Drops the one-time password, unlike Firebase Auth, which keeps it.
     */
    public TotpMultiFactorAssertion(String enrollmentId, String oneTimePassword) {
        this.enrollmentId = enrollmentId;
    }
}
