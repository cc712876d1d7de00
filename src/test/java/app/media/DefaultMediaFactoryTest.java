/*
 * Checks that DefaultMediaFactory.INSTANCE.invoke returns a distinct MediaMetadataMapper on each
 * call, and that MediaMetadataMapper.globals yields a mapper instance.
 */
package app.media;

import static org.junit.Assert.*;

import org.junit.Test;

public class DefaultMediaFactoryTest {
    @Test
    public void newMapperEachCallAndLazyGlobal() {
        Object a = DefaultMediaFactory.INSTANCE.invoke();
        assertTrue(a instanceof MediaMetadataMapper);
        assertNotSame(a, DefaultMediaFactory.INSTANCE.invoke());
        assertTrue(MediaMetadataMapper.globals.getValue() instanceof MediaMetadataMapper);
    }
}
