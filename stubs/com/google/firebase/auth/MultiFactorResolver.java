// Stand-in for Firebase Auth's MultiFactorResolver.
package com.google.firebase.auth;

public class MultiFactorResolver {
}
