/*
 * Tests path canonicalisation and the scratch-file write path of the file storage classes on the
 * local filesystem. The first test checks that CanonicalPathFunction keys a SingleProcessLock by a
 * normalised absolute path, that OkioStorage rejects a relative path once its canonical path is
 * requested, and that ProduceFileLambda drops the path from activePaths. The second test writes
 * through transformState, checks that no ".tmp" file remains, and then places a hand-made ".tmp"
 * file. After a TransformStateContinuation step, a fresh read returns that file's contents.
 */
package app.io;

import static org.junit.Assert.*;

import callables.BinaryFunction;
import coordination.SingleProcessLock;
import core.UnitValue;
import files.*;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import preferences.*;

public class OkioStorageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final LocalFileSystem fs = new LocalFileSystem();
    final PreferencesCodec codec = PreferencesCodec.INSTANCE;

    String key(String p) {
        return ((SingleProcessLock) CanonicalPathFunction.INSTANCE.invoke(new FilePath(p), fs)).key;
    }

    @Test
    public void pathsNormalizedAndChecked() {
        // "." segments are dropped and ".." removes "b", and repeated or trailing slashes
        // collapse, so both inputs give "/a/c".
        assertEquals("/a/c", key("/a/./b/../c"));
        assertEquals("/a/c", key("/a//c/"));
        assertThrows(NullPointerException.class, () -> CanonicalPathFunction.INSTANCE.invoke(null, fs));
        OkioStorage s = new OkioStorage(fs, new PathProducer(new FilePath("/d/./e")));
        assertEquals("/d/e", s.canonicalPath.getValue().toString());
        OkioStorage.activePaths.add("/d/e");
        assertSame(UnitValue.INSTANCE, new ProduceFileLambda(s, 1).invoke());
        assertFalse(OkioStorage.activePaths.contains("/d/e"));
        // The relative path is rejected only when canonicalPath's value is requested, not when the
        // storage is constructed.
        assertThrows(IllegalStateException.class, new OkioStorage(fs, new PathProducer(new FilePath("d/e"))).canonicalPath::getValue);
    }

    @Test
    public void writeThroughScratchThenRead() throws Exception {
        String p = tmp.getRoot() + "/sub/prefs";
        FilePath path = new FilePath(p);
        TokenGroup g = new TokenGroup(fs, path, codec, new SingleProcessLock(p));
        BinaryFunction read = (scope, l) -> WriteCoroutineBase.readState((WriteCoroutineBase) scope, null);
        assertEquals(Map.of(), g.readScope(read, null));
        g.transformState((BinaryFunction) (scope, c) -> ((Criteria) scope).writeData(Map.of("k", "v"), null), null);
        // A completed write leaves no scratch file beside the target.
        assertFalse(new File(p + ".tmp").exists());
        assertEquals(Map.of("k", "v"), g.readScope(read, null));
        // Resuming a WriteStateContinuation hands its argument back unchanged.
        assertEquals("r", new WriteStateContinuation(g, null).resumeStep("r"));
        // The scratch file is written by hand to check what the next transform step does with an
        // existing ".tmp" file.
        Files.writeString(new File(p + ".tmp").toPath(), "{\"k\":\"w\"}");
        new TransformStateContinuation(g, null).resumeStep(null);
        assertEquals(Map.of("k", "w"), new ReadStateContinuation(new WriteCoroutineBase(fs, path, codec), null).resumeStep(null));
        assertSame(UnitValue.INSTANCE, new ReadSharedContinuation(new Criteria(fs, path, codec), null).resumeStep(null));
        assertEquals(Map.of("k", "w"), g.readScope(read, null));
    }
}
