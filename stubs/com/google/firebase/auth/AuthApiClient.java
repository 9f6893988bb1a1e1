// Stand-in for the Firebase Auth sign-in service (not rebuilt): completes a second-factor sign-in at once.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import assertions.AuthCallbackAdapter;
import assertions.PhoneMultiFactorAssertion;
import assertions.TotpMultiFactorAssertion;

public class AuthApiClient {
    public Task<Object> finalizeSignIn(Object app, Object session, PhoneMultiFactorAssertion assertion, String pendingToken, AuthCallbackAdapter callback) {
        // SMS code is ignored; Firebase Auth has it checked.
        return signIn(pendingToken, "phone:" + assertion.credential.verificationId, callback);
    }

    public Task<Object> finalizeSignIn(Object app, Object session, TotpMultiFactorAssertion assertion, String pendingToken, Object tenant, AuthCallbackAdapter callback) {
        return signIn(pendingToken, "totp:" + assertion.enrollmentId, callback);
    }

    private Task<Object> signIn(String pendingToken, String factor, AuthCallbackAdapter callback) {
        String user = pendingToken + "/" + factor;
        callback.auth.currentUser = user;
        return Tasks.forResult(user);
    }
}
