/*
 * Holds fourteen composable lambdas as static final fields, each built once, when the class is
 * initialized, by wrapping an existing lambda object in a ComposableLambda through
 * composableLambdaInstance. Callers read these fields instead of creating new wrappers, so every
 * read of a given field yields the same object. The class has no other state or behavior and is
 * abstract, so it cannot be instantiated directly.
 */
package ru.evrevio.app.ui.screens.chat;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatComposableSingletons {

   /**
    * Each call passes an int key, false as the tracked flag, and the lambda to wrap. The lambda is
    * always a static field of another class: either a singleton INSTANCE or instance, or a named
    * field of ChatSingletonLambda.
    */
   public static final ComposableLambda chatEmptyContent = ComposableLambdaKt.composableLambdaInstance(821547981, false, ChatSingletonLambda.emptyContent);

   public static final ComposableLambda boltBadgeContent = ComposableLambdaKt.composableLambdaInstance(-234793174, false, BoltBadgeContent.INSTANCE);

   public static final ComposableLambda subscribeButtonContent = ComposableLambdaKt.composableLambdaInstance(-1846160318, false, SubscribeButtonContent.INSTANCE);

   public static final ComposableLambda offlineBannerContent = ComposableLambdaKt.composableLambdaInstance(672042944, false, OfflineBannerContent.INSTANCE);

   public static final ComposableLambda chatAnimatedSurface = ComposableLambdaKt.composableLambdaInstance(398032827, false, ChatAnimatedSurface.instance);

   public static final ComposableLambda connectionRestoredBanner = ComposableLambdaKt.composableLambdaInstance(1059890409, false, ConnectionRestoredBanner.instance);

   public static final ComposableLambda animatedSurface = ComposableLambdaKt.composableLambdaInstance(-270826972, false, AnimatedSurfaceLambda.INSTANCE);

   public static final ComposableLambda lazyItem = ComposableLambdaKt.composableLambdaInstance(1506125772, false, LazyItemLambda.INSTANCE);

   /**
    * Shares its source class with chatEmptyContent: both wrap separate static fields of
    * ChatSingletonLambda rather than a dedicated singleton.
    */
   public static final ComposableLambda clearChatLabel = ComposableLambdaKt.composableLambdaInstance(332940939, false, ChatSingletonLambda.clearChatLabel);

   public static final ComposableLambda brainEmojiSp14 = ComposableLambdaKt.composableLambdaInstance(1161140329, false, BrainEmojiSp14Lambda.instance);

   public static final ComposableLambda brainEmojiSp12 = ComposableLambdaKt.composableLambdaInstance(-1581658647, false, BrainEmojiSp12Lambda.instance);

   public static final ComposableLambda switchModeIcon = ComposableLambdaKt.composableLambdaInstance(412123186, false, SwitchModeIconLambda.INSTANCE);

   public static final ComposableLambda stopIcon = ComposableLambdaKt.composableLambdaInstance(1517214075, false, StopIconLambda.INSTANCE);

   public static final ComposableLambda sendIconContent = ComposableLambdaKt.composableLambdaInstance(1364247684, false, SendIconContent.INSTANCE);

}
