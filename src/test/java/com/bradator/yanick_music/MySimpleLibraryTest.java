/*
 * Exercises three helpers of MySimpleLibrary under Robolectric: the wording getTimeAgo picks for a
 * past or future time, the extension getExtensionFromUrl takes from a URL, and the EncryptFile
 * round trip. In the encryption tests, saveFile and getDecodeFile must be given the same name and
 * folder ("Song", "Audio"). The key travels as text through getStringFromSecretKey and
 * getSecretKeyFromString, and text that cannot be parsed must raise IllegalArgumentException.
 */
package com.bradator.yanick_music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.bradator.yanick_music.Utils.MySimpleLibrary;
import com.bradator.yanick_music.Utils.MySimpleLibrary.EncryptFile;
import com.bradator.yanick_music.Utils.MySimpleLibrary.GoogleTimeStampLib;

import javax.crypto.SecretKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySimpleLibraryTest {

    /**
     * One minute in milliseconds (60,000). The offsets below are subtracted from now, so each call
     * receives a past time unless the offset is added.
     */
    private static final long MINUTE = 60 * 1000;

    @Test
    public void timeAgoNamesEachRange() {
        long now = System.currentTimeMillis();
        // Five minutes in the future must still read "just now", so a negative age falls into the
        // smallest range.
        assertEquals("just now", GoogleTimeStampLib.getTimeAgo(now + 5 * MINUTE));
        // 59 seconds sits one second under the one-minute step, so the time spent between taking
        // now and this call must stay under one second.
        assertEquals("just now", GoogleTimeStampLib.getTimeAgo(now - 59 * 1000));
        // 90 seconds is between one and two minutes, which gives the singular wording.
        assertEquals("a minute ago", GoogleTimeStampLib.getTimeAgo(now - 90 * 1000));
        assertEquals("10 minutes ago", GoogleTimeStampLib.getTimeAgo(now - 10 * MINUTE));
        // 90 minutes is between one and two hours, so it reads "an hour ago".
        assertEquals("an hour ago", GoogleTimeStampLib.getTimeAgo(now - 90 * MINUTE));
        assertEquals("5 hours ago", GoogleTimeStampLib.getTimeAgo(now - 5 * 60 * MINUTE));
        // 30 hours is between 24 and 48 hours, which gives "yesterday" rather than a count of
        // days.
        assertEquals("yesterday", GoogleTimeStampLib.getTimeAgo(now - 30 * 60 * MINUTE));
        assertEquals("3 days ago", GoogleTimeStampLib.getTimeAgo(now - 3 * 24 * 60 * MINUTE));
    }

    @Test
    public void extensionFromUrlKeepsItsDot() {
        // The extension keeps its leading dot.
        assertEquals(".pdf", MySimpleLibrary.getExtensionFromUrl("http://host.example/files/book.pdf"));
        // A query string and a fragment after the file name are ignored.
        assertEquals(".pdf", MySimpleLibrary.getExtensionFromUrl("http://host.example/files/book.pdf?v=2#top"));
        // A last path segment with no dot gives an empty string, not null.
        assertEquals("", MySimpleLibrary.getExtensionFromUrl("http://host.example/files/book"));
    }

    @Test
    public void encryptedSongOpensOnlyWithItsKey() throws Exception {
        byte[] song = "a song of praise".getBytes("UTF-8");
        SecretKey key = EncryptFile.generateKey();
        // The bytes are written under the name "Song" in the folder "Audio", and the same pair is
        // used to read them back.
        EncryptFile.saveFile(song, key, "Song", "Audio");
        // The key is converted to text and back, the form in which the app stores keys (see the
        // TinyDB key in PurchaseActivityTest).
        String keyText = EncryptFile.getStringFromSecretKey(key);
        assertArrayEquals(song, EncryptFile.getDecodeFile(EncryptFile.getSecretKeyFromString(keyText), "Song", Host.context(), "Audio"));
        // A freshly generated key cannot decode the file, and the call returns null instead of
        // throwing.
        assertNull(EncryptFile.getDecodeFile(EncryptFile.generateKey(), "Song", Host.context(), "Audio"));
        // A name with no saved file also returns null.
        assertNull(EncryptFile.getDecodeFile(key, "Missing", Host.context(), "Audio"));
    }

    @Test
    public void emptyOrBadKeyTextIsRefused() {
        for (String keyText : new String[]{"", "not base 64!"}) {
            try {
                EncryptFile.getSecretKeyFromString(keyText);
                // Reached only when the parse accepted the text without throwing.
                fail("accepted '" + keyText + "'");
            } catch (IllegalArgumentException expected) {
                // MusicAdapter shows this message
            }
        }
    }
}
