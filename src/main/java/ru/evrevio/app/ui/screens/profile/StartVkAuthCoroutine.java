/*
 * Starts an OAuth authorization login in a browser for the profile screen, using PKCE. It takes a
 * device id from the repository, makes a code verifier and its S256 challenge through the view
 * model, and packs the device id and verifier into the state parameter of an authorize Uri on the
 * backend URL. It then picks a browser package, marks the UI state as waiting for authorization,
 * sets the view model's waiting flag and launches the browser. Any failure is rethrown unchanged.
 */
package ru.evrevio.app.ui.screens.profile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;

import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import ru.evrevio.app.BuildConfig;

public final class StartVkAuthCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final ProfileViewModel viewModel;

    public StartVkAuthCoroutine(ProfileViewModel profileViewModel, Context context, Continuation continuation) {
        super(2, continuation);
        this.viewModel = profileViewModel;
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StartVkAuthCoroutine(this.viewModel, this.context, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StartVkAuthCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            String deviceId = viewModel.repository.getDeviceId();
            String codeVerifier = viewModel.generateCodeVerifier();
            String codeChallenge = viewModel.generateCodeChallenge(codeVerifier);
            // A random UUID with its four dashes removed gives 32 hex characters. These are sent
            // as device_id and are separate from the repository's deviceId carried in state.
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
            String authDeviceId = StringsKt.replace(uuid, "-", "", false);
            // The state holds the repository device id under "d" and the code verifier under "v".
            // The authorization server returns state unchanged, so both values come back with the
            // redirect.
            JSONObject stateJson = new JSONObject();
            stateJson.put("d", deviceId);
            stateJson.put("v", codeVerifier);
            String stateString = stateJson.toString();
            Intrinsics.checkNotNullExpressionValue(stateString, "toString(...)");
            byte[] bytes = stateString.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            // URL_SAFE | NO_WRAP | NO_PADDING: the state contains no '+', '/', '=' or line breaks
            // inside the query string.
            Uri authUri = Uri.parse(BuildConfig.INSTANCE.getBACKEND_URL() + "authorize").buildUpon().appendQueryParameter("client_id", "YOUR_VK_CLIENT_ID").appendQueryParameter("redirect_uri", BuildConfig.INSTANCE.getBACKEND_URL() + "v1/auth/vk/redirect").appendQueryParameter("response_type", "code").appendQueryParameter("state", Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)).appendQueryParameter("code_challenge", codeChallenge).appendQueryParameter("code_challenge_method", "S256").appendQueryParameter("scope", "vkid.personal_info email").appendQueryParameter("device_id", authDeviceId).build();
            Intent intent = new Intent("android.intent.action.VIEW", authUri);
            List browserPackages = CollectionsKt.listOf(new String[]{"com.android.chrome", "com.chrome.beta", "com.chrome.dev", "org.chromium.chrome"});
            PackageManager packageManager = context.getPackageManager();
            // Use the first installed Chrome build, else the default browser
            Iterator it = browserPackages.iterator();
            String browserPackage = null;
            while (it.hasNext()) {
                String candidate = (String) it.next();
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, which moves on to the next candidate. The first success ends the
                    // loop.
                    packageManager.getPackageInfo(candidate, 0);
                } catch (Exception unused) {
                    continue;
                }
                browserPackage = candidate;
                break;
            }
            if (browserPackage == null) {
                // The probe intent only serves to ask which app handles a plain browsable web link
                // by default; it is never started.
                Intent fallbackIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://example.com"));
                fallbackIntent.addCategory("android.intent.category.BROWSABLE");
                // If nothing resolves, the package stays null and the intent is left unrestricted.
                ResolveInfo resolveActivity = packageManager.resolveActivity(fallbackIntent, PackageManager.MATCH_DEFAULT_ONLY);
                ActivityInfo activityInfo;
                browserPackage = (resolveActivity == null || (activityInfo = resolveActivity.activityInfo) == null) ? null : activityInfo.packageName;
            }
            if (browserPackage != null) {
                intent.setPackage(browserPackage);
            }
            // BROWSABLE is added in every case, so only activities that accept links opened from a
            // browser can take the intent.
            intent.addCategory("android.intent.category.BROWSABLE");
            // The browser activity is not kept in the history stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            MutableStateFlow stateFlow = viewModel._uiState;
            Object current;
            // The compare-and-set loop reapplies the change if another update lands between the
            // read and the write. Mask 2047 keeps every field and sets only isVkAuthLoading to
            // true.
            do {
                current = stateFlow.getValue();
            } while (!stateFlow.compareAndSet(current, ProfileUiState.copy((ProfileUiState) current, false, null, null, null, null, null, false, false, null, null, false, true, 2047)));
            // The flag is set before startActivity, so it is already true by the time control
            // passes to the browser.
            viewModel.isWaitingForVkAuth = true;
            context.startActivity(intent);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
