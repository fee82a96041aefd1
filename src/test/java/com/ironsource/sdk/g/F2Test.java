/*
 * Checks that f_2 reads an int under a key and gives the caller's default when the key is missing
 * or holds a string, and that malformed JSON leaves an empty object whose lookups give false, null
 * or the default.
 */
package com.ironsource.sdk.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** f_2, the JSON wrapper of another version of the ironSource SDK. */
public class F2Test {

    @Test
    public void anIntIsReadOrItsDefaultGiven() {
        f_2 json = new f_2("{\"count\":3,\"name\":\"clip\"}");
        assertEquals(3, json.a("count", 7));
        assertEquals(7, json.a("missing", 7));
        assertEquals(7, json.a("name", 7));
    }

    @Test
    public void malformedJsonAndMissingKeysGiveEmptyAnswers() {
        f_2 json = new f_2("{not json");
        assertEquals("{}", json.toString());
        assertEquals(5, json.a("count", 5));
        assertFalse(json.a("count"));
        assertNull(json.c("count"));
        assertNull(json.d("count"));
        assertFalse(json.e("count"));
    }
}
