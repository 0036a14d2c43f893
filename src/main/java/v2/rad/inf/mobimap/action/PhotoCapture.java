/*
 * Creates a uniquely named image file through ImageManager and remembers its absolute path for
 * later reads.
 */
package v2.rad.inf.mobimap.action;

import fpt.inf.rad.core.util.CoreTimeUtils;
import fpt.inf.rad.core.util.CoreUtilHelper;
import fpt.inf.rad.core.util.ImageManager;

import java.io.File;
import java.io.IOException;

import v2.rad.inf.mobimap.App;

public class PhotoCapture {
	private  String mCurrentPhotoPath;

	public PhotoCapture() {}

	private File createImageFile(String imageFileName) throws IOException {
		// Appends the current date and milliseconds, so "pole" becomes "pole_" followed by that
		// timestamp, which keeps repeated captures apart.
		imageFileName = String.format("%s_%s", imageFileName, CoreTimeUtils.getCurrentDateAndMilliTime());
		return ImageManager.Companion.getInstance().createFileImage(App.getContext(),imageFileName);
	}

	public File dispatchTakePicture(String... paramValues) {
		String imageName = CoreUtilHelper.formatImageName(paramValues);
		File photoFile = null;
		try {
			photoFile = createImageFile(imageName);
			mCurrentPhotoPath = photoFile.getAbsolutePath();
		} catch (IOException ex) {
			ex.printStackTrace();
			// Cleared on failure, so a failed capture leaves no stale path from an earlier one.
			mCurrentPhotoPath = null;
		}
		// Null when the file could not be created
		return photoFile;

	}

	public String getCurrentPhotoPath() {
		return mCurrentPhotoPath;
	}

	public void setCurrentPhotoPath(String currentPhotoPath) {
		mCurrentPhotoPath = currentPhotoPath;
	}
}
