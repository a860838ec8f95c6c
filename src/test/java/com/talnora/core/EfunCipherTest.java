package com.talnora.core;

import static org.junit.Assert.assertEquals;

import com.talnora.core.cipher.EfunCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An encrypted name serves as a storage key, and absent values decrypt without throwing. */
@RunWith(RobolectricTestRunner.class)
public class EfunCipherTest {

    @Test
    public void encryptionIsDeterministicAndReversible() {
        assertEquals(EfunCipher.encryptEfunData("EFUN_USER_GOOGLE"), EfunCipher.encryptEfunData("EFUN_USER_GOOGLE"));
        assertEquals("계정 id", EfunCipher.decryptEfunData(EfunCipher.encryptEfunData("계정 id")));
        assertEquals("", EfunCipher.decryptEfunData(null));
        assertEquals("", EfunCipher.decryptEfunData(""));
    }
}
