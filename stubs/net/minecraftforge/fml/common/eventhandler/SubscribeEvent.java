// Stand-in for Forge's SubscribeEvent.
package net.minecraftforge.fml.common.eventhandler;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Retention;

/**
 * Lacks Forge's priority settings.
 */
@Retention(RUNTIME)
public @interface SubscribeEvent {}
