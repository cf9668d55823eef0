// Stand-in for the Tencent QQ SDK's request listener: how a login or share answers.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
