/*
 * Three suspend functions of two arguments share this class and are chosen by kind. Kind 0 maps a
 * session and a playlist to a SessionState, kind 1 cuts a list to an index range, and kind 2
 * decides whether a PIN is needed. Each invoke builds a new instance with the same kind, stores
 * the two arguments in first and second, and runs invokeSuspend at once; no branch suspends.
 */
package app.login;

import java.util.List;

import app.preferences.ParentalPrefs;

import app.xtream.model.PlaylistSource;
import app.xtream.model.Profile;
import app.xtream.model.XtreamSession;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.EmptyList;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

/**
 * Three-argument suspend lambdas selected by kind: the signed-in state from a session and a
 * playlist, the part of a list inside a range, and whether a PIN is needed to watch.
 */
public final class PlaylistFilterSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set by invoke on the fresh instance before invokeSuspend reads them; their types depend on
     * kind.
     */
    public Object first;
    public Object second;
    public final int kind;


    public PlaylistFilterSuspend(int arity, Continuation continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj0, Object obj1, Object obj2) {
        switch (this.kind) {
            case 0:
                PlaylistFilterSuspend coroutine = new PlaylistFilterSuspend(3, (Continuation) obj2, 0);
                coroutine.first = (XtreamSession) obj0;
                coroutine.second = (PlaylistSource) obj1;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            case 1:
                PlaylistFilterSuspend coroutine2 = new PlaylistFilterSuspend(3, (Continuation) obj2, 1);
                coroutine2.first = (List) obj0;
                coroutine2.second = (IntRange) obj1;
                return coroutine2.invokeSuspend(Unit.INSTANCE);
            default:
                PlaylistFilterSuspend coroutine3 = new PlaylistFilterSuspend(3, (Continuation) obj2, 2);
                coroutine3.first = (ParentalPrefs) obj0;
                coroutine3.second = (Profile) obj1;
                return coroutine3.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        boolean flag = true;
        switch (kind) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the value resuming the coroutine is a failure result.
                ResultKt.throwOnFailure(obj);
                XtreamSession session = (XtreamSession) this.first;
                PlaylistSource playlist = (PlaylistSource) this.second;
                // SignedOut only when both are null; a session without a playlist, or the reverse,
                // counts as SignedIn.
                return (session == null && playlist == null) ? SessionState.SignedOut : SessionState.SignedIn;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                List list = (List) this.first;
                IntProgression window = (IntRange) this.second;
                List result;
                if (list.isEmpty()) {
                    // An empty list yields EmptyList whatever the range.
                    result = EmptyList.INSTANCE;
                } else {
                    // clamp both ends of the range to the list size
                    int start = window.getFirst();
                    int size = list.size();
                    int from = start > size ? size : start;
                    int end = window.getLast() + 1;
                    int size2 = list.size();
                    // Example: size 5 and range 3..10 give subList(3, 5); range 7..9 gives
                    // subList(5, 5), an empty view. A negative first is not clamped, so subList
                    // throws for it. The result is a view backed by the input list.
                    result = list.subList(from, end > size2 ? size2 : end);
                }
                return result;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ParentalPrefs prefs = (ParentalPrefs) this.first;
                Profile profile = (Profile) this.second;
                // True only when the prefs require a PIN to watch, a profile is given and it has a
                // PIN; a null profile gives false.
                return Boolean.valueOf((!prefs.getRequirePinToWatch() || profile == null || !profile.getHasPin()) ? false : flag);
        }
    }
}
