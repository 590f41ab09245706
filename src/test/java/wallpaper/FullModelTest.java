/*
 * Loads FullModel from assets under Robolectric and compares its buffers with the raw asset files
 * read by GlResourceLoader.readAllBytes. A model named sun.bin is expected to read sun-indices.bin
 * and sun-strides.bin. reloadOrCreate keeps a model it is given, and an asset that cannot be found
 * leaves no buffers and zero counts and handles.
 */
package wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FullModelTest {
    final Context context = RuntimeEnvironment.getApplication();

    int size(String asset) throws IOException {
        return GlResourceLoader.readAllBytes(context.getAssets().open(asset)).length;
    }

    @Test
    public void loadsBothBuffersFromAssetsAndReloadsUnderItsOwnName() throws IOException {
        FullModel model = FullModel.reloadOrCreate(null, context, "sun.bin");
        assertEquals(size("sun-indices.bin"), model.indexData.capacity());
        // indexCount is the byte size divided by 2 and then by 3; for example, a 600-byte file
        // gives 100.
        assertEquals(size("sun-indices.bin") / 2 / 3, model.indexCount);
        assertEquals(size("sun-strides.bin"), model.strideData.capacity());
        // texture1 stays at -1 because no texture has been loaded.
        assertEquals(-1, model.texture1);

        ByteBuffer indices = model.indexData;
        // Given an existing model, reloadOrCreate returns that same object and ignores the new
        // name, so both the name and the buffers are unchanged.
        assertSame(model, FullModel.reloadOrCreate(model, context, "other"));
        assertEquals("sun.bin", model.modelName);
        assertSame(indices, model.indexData);
    }

    @Test
    public void missingAssetLeavesNoBuffers() {
        FullModel model = FullModel.reloadOrCreate(null, context, "missing");
        assertNull(model.indexData);
        assertNull(model.strideData);
        assertEquals(0, model.indexCount);
        assertEquals(0, model.indexBuffer);
        assertEquals(0, model.vertexBuffer);
    }
}
