package com.wellevo.armageddon_ai_tweaks;

import net.minecraftforge.fml.common.Mod;

@Mod(Armageddon_ai_tweaks.MODID)
public class Armageddon_ai_tweaks
{
    // Define mod id in a common place for everything to reference
    public static final String MODID = "armageddon_ai_tweaks";

    public Armageddon_ai_tweaks()
    {
    }
}
