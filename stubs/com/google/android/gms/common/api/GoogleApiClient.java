// Stand-in for Play services' sign-in client, which is not rebuilt here: connect() signs in on the
// main looper, once however often it is called while connecting.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

/**
 * Sign-in always succeeds in this stub: connect() posts one onConnected(null) unless disconnect()
 * comes first, and Builder drops the failure listener, unlike Play services, which reports failed
 * sign-ins to it.
 */
public final class GoogleApiClient {
	private static final String TAG = "GoogleApiClient";
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ConnectionCallbacks mCallbacks;
	private boolean mConnecting;
	private boolean mConnected;

	public interface ConnectionCallbacks {
		void onConnected(Bundle bundle);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private GoogleApiClient(ConnectionCallbacks callbacks) {
		mCallbacks = callbacks;
	}

	public void connect() {
		Log.d(TAG, "connect");
		if (mConnecting || mConnected) {
			return;
		}
		mConnecting = true;
		mHandler.post(() -> {
			if (mConnecting) {
				mConnecting = false;
				mConnected = true;
				Log.d(TAG, "connected");
				mCallbacks.onConnected(null);
			}
		});
	}

	public boolean isConnected() {
		return mConnected;
	}

	public void disconnect() {
		Log.d(TAG, "disconnect");
		mConnecting = false;
		mConnected = false;
	}

	public static final class Builder {
		private ConnectionCallbacks mCallbacks;

		public Builder(Context context) {
		}

		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			mCallbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(mCallbacks);
		}
	}
}
