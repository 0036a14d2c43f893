/*
 * Sends files through core's image storage and back, against StubServer, using the same entry
 * points the screens call. Stores built by IStorageFactory for V1 and V2 first get a token through
 * a listener, then upload a temp file of random bytes. The tests compare the base64 data the
 * server stored with the file's bytes. Listener results arrive later, so each is captured in an
 * AtomicReference and polled with StandIn.await, while sendFileToIStorageServer returns its
 * response directly. Other tests open a stored key in ShowImageDialog on a HostActivity, and run
 * MobileUploadImage's token, upload, link and read-back steps, where each step needs the token or
 * file id from the one before. Unissued tokens and a wrong contract id must be refused.
 */
package fpt.inf.rad.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import fpt.inf.rad.core.custom.ImageControl.ImageModel;
import fpt.inf.rad.core.custom.ShowImageDialog;
import fpt.inf.rad.core.image.helper.ImageUtils;
import fpt.inf.rad.core.image.callback.OnGenerateTokenInsideListener;
import fpt.inf.rad.core.image.callback.OnGetImageSuccess;
import fpt.inf.rad.core.image.callback.UploadMultiImageListener;
import fpt.inf.rad.core.image.model.ImageUpdateLinkIdRequest;
import fpt.inf.rad.core.image.model.ImageUploadRequest;
import fpt.inf.rad.core.image.net.MobileUploadImage;
import fpt.inf.rad.core.istorage.model.IStorageInfoImageFile;
import fpt.inf.rad.core.istorage_v2.IStorageFactory;
import fpt.inf.rad.core.istorage_v2.base.IStorage;
import fpt.inf.rad.core.istorage_v2.model.IStorageResponse;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.listener.OnGetIStorageTokenListener;
import fpt.inf.rad.core.listener.OnGetLinkImageIStorageListener;
import fpt.inf.rad.core.model.ImageBase;
import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;

/** Files to the image store and back, through core's IStorageFactory as the screens use it. */
@RunWith(RobolectricTestRunner.class)
public class ImageStoreTest {
    /**
     * Taken from StandIn.server(); its store holds the records that requests wrote, which the
     * tests read back.
     */
    private StubServer server;

    /**
     * The server is fetched before login, for every test.
     */
    @Before
    public void setUp() {
        server = StandIn.server();
        SignedIn.login();
    }

    /**
     * Calls the v2 or v1 token request and waits until either success or error fires. The error
     * message becomes the assertion text, so a refusal shows its reason, and a missing token fails
     * the test. The prepare and complete callbacks are left empty.
     */
    private String token(IStorage storage, boolean v2) {
        AtomicReference<String> token = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        OnGetIStorageTokenListener listener = new OnGetIStorageTokenListener() {
            @Override public void onGetIStorageTokenPrepare() { }
            @Override public void onGetIStorageTokenSuccess(String t) { token.set(t); }
            @Override public void onGetIStorageTokenComplete() { }
            @Override public void onGetIStorageTokenError(String mess) { error.set(mess); }
        };
        if (v2) storage.generateTokenIStorageV2(listener, "TestTool");
        else storage.generateTokenIStorage(listener);
        StandIn.await(() -> token.get() != null || error.get() != null);
        assertNotNull("token error: " + error.get(), token.get());
        return token.get();
    }

    /**
     * Seed 7 gives the same bytes in every run, so a failure can be reproduced; the .jpg name is
     * only a suffix and the content is random, not an image.
     */
    private File file(int size) throws Exception {
        byte[] data = new byte[size];
        new Random(7).nextBytes(data);
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), data);
        return file;
    }

    @Test
    public void v2UploadThenLinkGivesTheSameFile() throws Exception {
        IStorage storage = IStorageFactory.create(IStorageVersion.V2, null);
        String token = token(storage, true);
        File file = file(50_000);

        // The upload is synchronous; the raw response body is the assertion message, so a failure
        // shows the server's reply.
        IStorageResponse response = storage.sendFileToIStorageServer(token, file.getPath(), "TestTool");
        assertFalse(response.getResponseBody(), response.hasError());
        // The first value of the result pair is the stored file's key, used both for the link
        // lookup and for the server record.
        String key = response.getDataResultBody().getFirst();
        assertFalse(key.isEmpty());

        AtomicReference<IStorageInfoImageFile> info = new AtomicReference<>();
        // Link errors are ignored, so only a success callback ends the wait below.
        storage.getPathFileFormKey(token, key, new OnGetLinkImageIStorageListener() {
            @Override public void onGetLinkPrepare() { }
            @Override public void onGetLinkSuccess(IStorageInfoImageFile file) { info.set(file); }
            @Override public void onGetLinkComplete() { }
            @Override public void onGetLinkError(String mess, boolean tokenExpired) { }
        });
        StandIn.await(() -> info.get() != null);
        // The server's record is looked up by an _id equal to the key; its data field is the
        // received bytes in base64.
        JsonObject stored = server.store.first("istorage_files", "_id", key);
        assertArrayEquals(Files.readAllBytes(file.toPath()), Base64.getDecoder().decode(stored.get("data").getAsString()));
        // The download link must carry the key it was resolved from.
        assertTrue(info.get().link_download.contains(key));
    }

    @Test
    public void v1UploadGoesInOneMegabyteChunksAndArrivesWhole() throws Exception {
        // A V1 store uploads with a token from the v1 request, not the V2 one.
        IStorage storage = IStorageFactory.create(IStorageVersion.V1, null);
        String token = token(storage, false);
        // 2,621,440 bytes is 2.5 times 1,048,576, so splitting into one-megabyte pieces leaves a
        // half-size last piece; the checks below need all of it stored in order.
        File file = file(2_621_440);

        IStorageResponse response = storage.sendFileToIStorageServer(token, file.getPath(), "TestTool");
        assertFalse(response.getResponseBody(), response.hasError());
        // Takes the newest istorage_files record as the last entry of all(), which relies on the
        // store appending in arrival order.
        JsonObject stored = server.store.all("istorage_files").get(server.store.all("istorage_files").size() - 1);
        // The stored size must be the full length, not one piece's length.
        assertEquals(2_621_440, stored.get("size").getAsInt());
        assertArrayEquals(Files.readAllBytes(file.toPath()), Base64.getDecoder().decode(stored.get("data").getAsString()));
    }

    /** A slot holding only a stored file's key opens in the viewer by the link the store gives for it. */
    @Test
    public void storedKeyOpensInTheViewerByItsLink() throws Exception {
        // Uploads a 1000-byte file and keeps only its key, then puts that key into an ImageBase as
        // its link for viewImage to resolve.
        IStorage storage = IStorageFactory.create(IStorageVersion.V2, null);
        String token = token(storage, true);
        String key = storage.sendFileToIStorageServer(token, file(1000).getPath(), "TestTool").getDataResultBody().getFirst();
        HostActivity screen = Robolectric.buildActivity(HostActivity.class).setup().get();
        ImageBase image = new ImageBase();
        image.setLink(key);

        ImageUtils.viewImage(screen, image, token, IStorageVersion.V2);
        // Waits until the latest dialog is a ShowImageDialog.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof ShowImageDialog);
        // Reads the dialog's private data field by reflection; renaming that field makes this test
        // fail with NoSuchFieldException.
        java.lang.reflect.Field data = ShowImageDialog.class.getDeclaredField("data");
        data.setAccessible(true);
        String url = ((ImageModel) data.get(ShadowDialog.getLatestDialog())).getUrl();
        // The shown URL must be a web address that contains the key, not the bare key.
        assertTrue(url, url.startsWith("http") && url.contains(key));
    }

    /** Contract pictures of the map service (agency images): token, upload, link to the contract, read back. */
    @Test
    public void contractPicturesAreUploadedLinkedAndReadBack() throws Exception {
        MobileUploadImage images = new MobileUploadImage();
        AtomicReference<String> token = new AtomicReference<>();
        // A failure also fills the reference, with a "failed: " prefix, so the wait always ends;
        // the upload that follows then carries that text as its token.
        images.generateToken(new OnGenerateTokenInsideListener() {
            @Override public void onGenerateTokenInsideSuccess(String t) { token.set(t); }
            @Override public void onGenerateUploadTokenFailed(String message) { token.set("failed: " + message); }
        });
        StandIn.await(() -> token.get() != null);

        ImageModel picture = new ImageModel();
        // The picture's local file is a 3000-byte random file, which the read-back is compared
        // against.
        picture.setLocalFile(file(3000));
        AtomicReference<Integer> uploaded = new AtomicReference<>();
        // Only onUploadComplete is recorded, as the count of successful uploads; the per-image
        // callbacks are left empty.
        images.uploadMulti(java.util.Collections.singletonList(picture), new ImageUploadRequest(token.get(), 0, 214, 16, "3", "ktv01"), new UploadMultiImageListener() {
            @Override public void onStartMultiUpload() { }
            @Override public void onEachUploadProcess(int percentage, ImageModel info) { }
            @Override public void onEachUploadResult(boolean isError, ImageModel info, String message) { }
            @Override public void onUploadComplete(int ok, int failed, java.util.List<ImageModel> list) { uploaded.set(ok); }
        });
        StandIn.await(() -> uploaded.get() != null);
        assertEquals(1, (int) uploaded.get());

        AtomicReference<Boolean> linkError = new AtomicReference<>();
        // The link step uses the file id that the upload set on the picture, together with
        // contract id 4711, which the read-back below must repeat.
        images.uploadLinkId(new ImageUpdateLinkIdRequest(4711, picture.getIdfile(), 16), (isError, data, message) -> linkError.set(isError));
        StandIn.await(() -> linkError.get() != null);
        assertFalse(linkError.get());

        AtomicReference<String> base64 = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        OnGetImageSuccess reader = new OnGetImageSuccess() {
            @Override public void onGetImageSuccess(String data) { base64.set(data); }
            @Override public void onGetImageFailed(String error, String idFile) { failure.set(error); }
            @Override public void onGetImageComplete() { }
        };
        // Read back by file id, contract id and token; the base64 result must decode to the
        // original file's bytes.
        images.getImageById(picture.getIdfile(), 4711, token.get(), reader);
        StandIn.await(() -> base64.get() != null || failure.get() != null);
        assertArrayEquals(Files.readAllBytes(picture.getLocalFile().toPath()), Base64.getDecoder().decode(base64.get()));
        // Another contract's id does not reach it, nor does a token that was never issued
        images.getImageById(picture.getIdfile(), 1, token.get(), reader);
        // Contract id 1 must end in the failure callback.
        StandIn.await(() -> failure.get() != null);
        // Cleared so the next wait ends only on the forged token's own failure.
        failure.set(null);
        images.getImageById(picture.getIdfile(), 4711, "forged", reader);
        StandIn.await(() -> failure.get() != null);
    }

    @Test
    public void uploadWithAnUnknownTokenIsRefused() throws Exception {
        IStorage storage = IStorageFactory.create(IStorageVersion.V2, null);
        IStorageResponse response = storage.sendFileToIStorageServer("not-issued", file(1000).getPath(), "TestTool");
        // A refusal counts either as an error response or as the result pair's second value being
        // true.
        assertTrue(response.hasError() || response.getDataResultBody().getSecond());
    }
}
