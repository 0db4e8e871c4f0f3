/*
 * Callback that receives either a typed success value or a OneAppError.
 */
package ph.com.calmebex.oneapp.receiver;

import ph.com.calmebex.oneapp.model.OneAppError;

public interface ResultCallback<T> {
  public void onSuccess(T t);

  void onError(OneAppError oneAppError);

}
