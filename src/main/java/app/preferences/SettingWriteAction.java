/*
 * A one-shot suspend step that stores a string in the MutablePreferences of a DataStore edit. kind
 * chooses the key: 0 the custom XMLTV URL (trimmed), 1 the active profile id, 2 the active source
 * key, 3 the locations JSON. create binds a fresh instance to the preferences and invoke runs it
 * at once through invokeSuspend; nothing in it suspends.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class SettingWriteAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The MutablePreferences being edited. It is null in the instance handed to edit and set only
     * in the copies create makes.
     */
    public Object prefs;
    /**
     * Any value other than 0, 1 or 2 behaves as 3, because create rebuilds it with kind 3.
     */
    public final int kind;
    public final String value;

    public SettingWriteAction(String str, int i, Continuation continuation) {
        super(2, continuation);
        this.kind = i;
        this.value = str;
    }

    /**
     * Returns a new instance with the same value, bound to obj as the preferences. This instance
     * stays unbound, so one lambda can serve repeated edits.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                SettingWriteAction settingWriteAction = new SettingWriteAction(this.value, 0, continuation);
                settingWriteAction.prefs = obj;
                return settingWriteAction;
            case 1:
                SettingWriteAction settingWriteAction2 = new SettingWriteAction(this.value, 1, continuation);
                settingWriteAction2.prefs = obj;
                return settingWriteAction2;
            case 2:
                SettingWriteAction settingWriteAction3 = new SettingWriteAction(this.value, 2, continuation);
                settingWriteAction3.prefs = obj;
                return settingWriteAction3;
            default:
                SettingWriteAction settingWriteAction4 = new SettingWriteAction(this.value, 3, continuation);
                settingWriteAction4.prefs = obj;
                return settingWriteAction4;
        }
    }

    /**
     * Casts the first argument to MutablePreferences, so any other type throws ClassCastException
     * before create runs. The result is always Unit because invokeSuspend never suspends.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        MutablePreferences mutablePreferences = (MutablePreferences) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                SettingWriteAction settingWriteAction = (SettingWriteAction) create(mutablePreferences, continuation);
                Unit unit = Unit.INSTANCE;
                settingWriteAction.invokeSuspend(unit);
                return unit;
            case 1:
                SettingWriteAction settingWriteAction2 = (SettingWriteAction) create(mutablePreferences, continuation);
                Unit unit2 = Unit.INSTANCE;
                settingWriteAction2.invokeSuspend(unit2);
                return unit2;
            case 2:
                SettingWriteAction settingWriteAction3 = (SettingWriteAction) create(mutablePreferences, continuation);
                Unit unit3 = Unit.INSTANCE;
                settingWriteAction3.invokeSuspend(unit3);
                return unit3;
            default:
                SettingWriteAction settingWriteAction4 = (SettingWriteAction) create(mutablePreferences, continuation);
                Unit unit4 = Unit.INSTANCE;
                settingWriteAction4.invokeSuspend(unit4);
                return unit4;
        }
    }

    /**
     * throwOnFailure rethrows a failed resumed Result before any write happens.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Preferences.Key locationsKey = PreferenceKeys.locationsJsonKey;
                ((MutablePreferences) this.prefs).set(PreferenceKeys.customXmltvUrlKey, StringsKt.trim(this.value).toString());
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Preferences.Key locationsKey2 = PreferenceKeys.locationsJsonKey;
                ((MutablePreferences) this.prefs).set(PreferenceKeys.activeProfileIdKey, this.value);
                return Unit.INSTANCE;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Preferences.Key locationsKey3 = PreferenceKeys.locationsJsonKey;
                ((MutablePreferences) this.prefs).set(PreferenceKeys.activeSourceKeyKey, this.value);
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Preferences.Key locationsKey4 = PreferenceKeys.locationsJsonKey;
                ((MutablePreferences) this.prefs).set(PreferenceKeys.locationsJsonKey, this.value);
                return Unit.INSTANCE;
        }
    }
}
