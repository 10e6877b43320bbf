// Stands in for the maker's font module (com.kika.kikaguide...font): asks the app's server for the
// font list (v1/api/font/list, {"data":{"font_list":[...]}}) and hands back a FontList.
package com.kika.kikaguide.moduleBussiness.font;

import com.bluelinelabs.logansquare.LoganSquare;
import com.kika.kikaguide.moduleBussiness.font.model.FontList;

import org.json.JSONObject;

import exception.RequestException;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import net.NetworkManager;
import okhttp3.ResponseBody;
import request.RequestCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FontService {

    public void queryFontsFromServer(RequestCallback callback) {
        Call<ResponseBody> call = NetworkManager.getApiService().getFontList();
        Disposable disposable = Disposables.fromAction(call::cancel);
        callback.onSubscribe(disposable);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) {
                if (disposable.isDisposed()) return;
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    callback.onError(new RequestException(response.code(), "font list failed", null));
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body.string());
                    JSONObject data = json.optJSONObject("data");
                    String list = (data != null ? data : json).toString();
                    callback.onSuccess(LoganSquare.parse(list, FontList.class));
                } catch (Exception e) {
                    callback.onError(new RequestException(response.code(), "font list unreadable", e));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> c, Throwable t) {
                if (!disposable.isDisposed()) callback.onError(new RequestException(0, "font list failed", t));
            }
        });
    }
}
