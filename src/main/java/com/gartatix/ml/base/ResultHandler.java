/*
 * Wraps an IBaseView and turns failed responses into toasts; when the view is null, each UI call
 * does nothing. Callers check the boolean results and stop on true.
 */
package com.gartatix.ml.base;

public class ResultHandler {

	private IBaseView view;
	
	public ResultHandler(IBaseView view) {
		this.view = view;
	}
	
	/**
	 * Loading is hidden first in every case, and only the exact empty string counts as failure, so
	 * null returns false.
	 */
	public boolean handleEmptyString(String json) {
		if (view != null) {
			view.hideLoading();
		}
		if ("".equals(json)) {
			showToast("获取数据失败");
			return true;
		}
		return false;
	}

	public boolean isNull(Object obj) {
		return obj == null;
	}
	
	public boolean handleParseError(Object obj) {
		if (isNull(obj)) {
			showToast("解析数据失败");
			return true;
		}
		return false;
	}
	
	public void showToast(String msg) {
		if (view != null) {
			view.showToast(msg);
		}
	}
	
	public void hideLoading() {
		if (view != null) {
			view.hideLoading();
		}
	}
	
	public void showLoading() {
		if (view != null) {
			view.showLoading();
		}
	}
	
	/**
	 * Example: needle "b" with "a,b" matches a token, while needle "a,b" with "a,b" matches no
	 * token but matches the whole string at the end. Both arguments must be non-null.
	 */
	public boolean matchesCommaList(String needle, String replacement) {
	    if (replacement.contains(",")) {
	        String[] tokens = replacement.split(",");
	        for (int i = 0; i < tokens.length; i++) {
	            if (needle.equals(tokens[i]))
	                return true;
	        }
	    }
	    return needle.equals(replacement);
	}
}
