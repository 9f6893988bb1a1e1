// Stand-in for Firebase Auth's sign-in callback to its FirebaseAuth.
package assertions;

import com.google.firebase.auth.FirebaseAuth;

public class AuthCallbackAdapter {
    public final FirebaseAuth auth;

    public AuthCallbackAdapter(FirebaseAuth auth) {
        this.auth = auth;
    }
}
