package tv.accedo.mediaprima.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.request.listener.RequestProgress;
import com.octo.android.robospice.request.listener.RequestProgressListener;

import tv.accedo.mediaprima.utilities.Logger;

/**
 * Class ServiceRequestListener to handle RispiceRequest receive response from
 * server.
 */
public abstract class ServiceRequestListener<T> implements RequestListener<T>,
		RequestProgressListener {
	private final String TAG = "ServiceRequestListener";

	private ProgressDialog progressDialog;

	private Activity mActivity;

	/**
	 * Abstract method implemented by the requesting class. Called when request
	 * fails.
	 */
	public abstract void onError();

	/**
	 * Abstract method implemented by the requesting class. Perform Retry.
	 */
	public abstract void onRetry();

	/**
	 * ServiceRequestListener to manage RISPICE response by definig the class
	 * methods.
	 */
	public ServiceRequestListener(Activity context) {
		this.mActivity = context;

	}

	/**
	 * ServiceRequestListener to manage RISPICE response by definig the class
	 * methods.
	 * 
	 * @param context
	 * @param progressDialog
	 */
	public ServiceRequestListener(Activity context,
			ProgressDialog progressDialog) {

		this.mActivity = context;
		this.progressDialog = progressDialog;
	}

	/**
	 * Calls when response recieved from server or loaded from cache. Dismisses
	 * the progress dialog, if any.
	 * 
	 * @param result
	 *            response.
	 */
	@Override
	public void onRequestSuccess(T result) {

		// The dialog exists only when the two-argument constructor was used.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * Calls when request fails.
	 * 
	 * @param spiceException
	 */
	@Override
	public void onRequestFailure(SpiceException spiceException) {

		// The dialog is dismissed before onError runs.
		if (progressDialog != null)
			progressDialog.dismiss();
		// getCause may be null. Concatenation then prints null.
		Logger.e(TAG,
				"Response error :" + spiceException.getCause() + " message:"
						+ spiceException.getMessage());
		// Only onError is called here. onRetry is never invoked by this class.
		onError();
	}

	/**
	 * Progress update.
	 */
	@Override
	public void onRequestProgressUpdate(RequestProgress progress) {

	}

	/**
	 * Show msgs in Toast.
	 */
	private void ShowMessage(String str) {

		// Uses the activity given to the constructor as the Toast context.
		Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
	}

}
