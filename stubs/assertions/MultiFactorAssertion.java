// Stand-in for Firebase Auth's MultiFactorAssertion.
package assertions;

public class MultiFactorAssertion {
}
