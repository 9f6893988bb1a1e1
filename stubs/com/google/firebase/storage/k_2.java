// Stand-in for the channel's success reply.
package com.google.firebase.storage;

import java.util.ArrayList;

public class k_2 {
    public static Object U(Object value) {
        ArrayList<Object> reply = new ArrayList<>();
        reply.add(value);
        return reply;
    }
}
