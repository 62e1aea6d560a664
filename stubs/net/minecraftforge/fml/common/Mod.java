// Stand-in for Forge's Mod annotation.
package net.minecraftforge.fml.common;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Retention;

@Retention(RUNTIME)
public @interface Mod {
    /**
     * All required here; Forge requires only modid.
     */
    String modid();
    String name();
    String version();
    String acceptableRemoteVersions();

    @Retention(RUNTIME)
    @interface EventHandler {}
}
