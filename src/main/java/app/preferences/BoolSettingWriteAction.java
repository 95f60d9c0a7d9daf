/*
 * Turns one boolean into a one-shot suspend step run by a caller such as a DataStore edit. For
 * kinds 0 to 6 it sets a boolean preference in the MutablePreferences it receives; for kind 7 it
 * switches a component on or off. create copies the kind and flag into a fresh instance bound to
 * the incoming argument, invoke calls create and then invokeSuspend at once, and invokeSuspend
 * does the write. No branch suspends, so each call finishes and returns Unit.
 */
package app.preferences;

import android.content.Context;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.work.impl.background.systemalarm.RescheduleReceiver;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * This suspend lambda writes one setting, chosen by kind: 0 block_adult_channels, 1 hide_adult, 2
 * require_pin_watch, 3 autoplay_next, 4 hw_accel, 5 prefer_hdr, 6 kill_switch. Kind 7 touches no
 * preference; instead it passes the flag, the context and RescheduleReceiver to androidx.work.impl.utils.PackageManagerHelper.setComponentEnabled.
 */
public final class BoolSettingWriteAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Picks the branch in create, invoke and invokeSuspend. Any value outside 0 to 6 falls into
     * the default branch, which expects target to be a Context.
     */
    public final int kind;
    // Preferences being edited, or the Context for the receiver toggle (kind 7)
    public Object target;
    /**
     * Value to write. Kinds 0 to 6 fix it at construction; kind 7 receives it later as the
     * lambda's first argument, copied in by create.
     */
    public boolean enabled;

    /**
     * Builds a preference-writing instance. target stays null until create binds the preferences
     * being edited.
     */
    public BoolSettingWriteAction(boolean z, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.enabled = z;
    }

    /**
     * Builds the kind 7 instance with the context in target. enabled stays false until create
     * copies in the Boolean argument.
     */
    public BoolSettingWriteAction(Context context, Continuation continuation) {
        super(2, continuation);
        this.kind = 7;
        this.target = context;
    }

    /**
     * Returns the instance that actually runs, leaving this one unchanged so it can serve repeated
     * calls. Kinds 0 to 6 keep this flag and take obj as the preferences. The default branch keeps
     * the Context and takes the flag from obj, which must be a Boolean or the cast throws
     * ClassCastException.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // Cases 0 to 6 differ only in the kind passed on; each copy inherits enabled from
                // this instance.
                BoolSettingWriteAction boolSettingWriteAction = new BoolSettingWriteAction(this.enabled, continuation, 0);
                boolSettingWriteAction.target = obj;
                return boolSettingWriteAction;
            case 1:
                BoolSettingWriteAction boolSettingWriteAction2 = new BoolSettingWriteAction(this.enabled, continuation, 1);
                boolSettingWriteAction2.target = obj;
                return boolSettingWriteAction2;
            case 2:
                BoolSettingWriteAction boolSettingWriteAction3 = new BoolSettingWriteAction(this.enabled, continuation, 2);
                boolSettingWriteAction3.target = obj;
                return boolSettingWriteAction3;
            case 3:
                BoolSettingWriteAction boolSettingWriteAction4 = new BoolSettingWriteAction(this.enabled, continuation, 3);
                boolSettingWriteAction4.target = obj;
                return boolSettingWriteAction4;
            case 4:
                BoolSettingWriteAction boolSettingWriteAction5 = new BoolSettingWriteAction(this.enabled, continuation, 4);
                boolSettingWriteAction5.target = obj;
                return boolSettingWriteAction5;
            case 5:
                BoolSettingWriteAction boolSettingWriteAction6 = new BoolSettingWriteAction(this.enabled, continuation, 5);
                boolSettingWriteAction6.target = obj;
                return boolSettingWriteAction6;
            case 6:
                BoolSettingWriteAction boolSettingWriteAction7 = new BoolSettingWriteAction(this.enabled, continuation, 6);
                boolSettingWriteAction7.target = obj;
                return boolSettingWriteAction7;
            default:
                // Reuses the Context from this instance, so the kind 7 lambda must have been built
                // with the Context constructor.
                BoolSettingWriteAction boolSettingWriteAction8 = new BoolSettingWriteAction((Context) this.target, continuation);
                boolSettingWriteAction8.enabled = ((Boolean) obj).booleanValue();
                return boolSettingWriteAction8;
        }
    }

    /**
     * Entry point for callers. Each branch builds a fresh instance through create with the
     * caller's continuation and runs invokeSuspend with Unit. Because nothing suspends, the result
     * is always Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // The cast fails with ClassCastException if the first argument is not
                // MutablePreferences. The same holds for cases 1 to 6.
                BoolSettingWriteAction boolSettingWriteAction = (BoolSettingWriteAction) create((MutablePreferences) obj3, continuation);
                Unit unit = Unit.INSTANCE;
                boolSettingWriteAction.invokeSuspend(unit);
                return unit;
            case 1:
                BoolSettingWriteAction boolSettingWriteAction2 = (BoolSettingWriteAction) create((MutablePreferences) obj3, continuation);
                Unit unit2 = Unit.INSTANCE;
                boolSettingWriteAction2.invokeSuspend(unit2);
                return unit2;
            case 2:
                BoolSettingWriteAction boolSettingWriteAction3 = (BoolSettingWriteAction) create((MutablePreferences) obj3, continuation);
                Unit unit3 = Unit.INSTANCE;
                boolSettingWriteAction3.invokeSuspend(unit3);
                return unit3;
            case 3:
                BoolSettingWriteAction boolSettingWriteAction4 = (BoolSettingWriteAction) create((MutablePreferences) obj3, continuation);
                Unit unit4 = Unit.INSTANCE;
                boolSettingWriteAction4.invokeSuspend(unit4);
                return unit4;
            case 4:
                BoolSettingWriteAction boolSettingWriteAction5 = (BoolSettingWriteAction) create((MutablePreferences) obj3, continuation);
                Unit unit5 = Unit.INSTANCE;
                boolSettingWriteAction5.invokeSuspend(unit5);
                return unit5;
            case 5:
                BoolSettingWriteAction boolSettingWriteAction6 = (BoolSettingWriteAction) create((MutablePreferences) obj3, continuation);
                Unit unit6 = Unit.INSTANCE;
                boolSettingWriteAction6.invokeSuspend(unit6);
                return unit6;
            case 6:
                BoolSettingWriteAction boolSettingWriteAction7 = (BoolSettingWriteAction) create((MutablePreferences) obj3, continuation);
                Unit unit7 = Unit.INSTANCE;
                boolSettingWriteAction7.invokeSuspend(unit7);
                return unit7;
            default:
                // For kind 7 the first argument is the new flag; unboxing it throws
                // NullPointerException on null before create runs.
                Boolean flag = (Boolean) obj3;
                flag.booleanValue();
                BoolSettingWriteAction boolSettingWriteAction8 = (BoolSettingWriteAction) create(flag, continuation);
                Unit unit8 = Unit.INSTANCE;
                boolSettingWriteAction8.invokeSuspend(unit8);
                return unit8;
        }
    }

    /**
     * Performs the write and returns Unit. throwOnFailure rethrows when the resumed value is a
     * failed Result, so a failure never reaches the write.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Preferences.Key locationsKey = PreferenceKeys.locationsJsonKey;
                ((MutablePreferences) this.target).set(PreferenceKeys.blockAdultChannelsKey, Boolean.valueOf(this.enabled));
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Preferences.Key locationsKey2 = PreferenceKeys.locationsJsonKey;
                ((MutablePreferences) this.target).set(PreferenceKeys.hideAdultKey, Boolean.valueOf(this.enabled));
                return unit;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Preferences.Key locationsKey3 = PreferenceKeys.locationsJsonKey;
                ((MutablePreferences) this.target).set(PreferenceKeys.requirePinWatchKey, Boolean.valueOf(this.enabled));
                return unit;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Preferences.Key locationsKey4 = PreferenceKeys.locationsJsonKey;
                ((MutablePreferences) this.target).set(PreferenceKeys.autoplayNextKey, Boolean.valueOf(this.enabled));
                return unit;
            case 4:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Preferences.Key locationsKey5 = PreferenceKeys.locationsJsonKey;
                ((MutablePreferences) this.target).set(PreferenceKeys.hwAccelKey, Boolean.valueOf(this.enabled));
                return unit;
            case 5:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Preferences.Key locationsKey6 = PreferenceKeys.locationsJsonKey;
                ((MutablePreferences) this.target).set(PreferenceKeys.preferHdrKey, Boolean.valueOf(this.enabled));
                return unit;
            case 6:
                CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Preferences.Key locationsKey7 = PreferenceKeys.locationsJsonKey;
                ((MutablePreferences) this.target).set(PreferenceKeys.killSwitchKey, Boolean.valueOf(this.enabled));
                return unit;
            default:
                CoroutineSingletons coroutineSingletons8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                boolean z = this.enabled;
                // Runs on the thread that invoked the lambda; nothing here switches dispatcher
                // first.
                androidx.work.impl.utils.PackageManagerHelper.setComponentEnabled((Context) this.target, RescheduleReceiver.class, z);
                return unit;
        }
    }
}
