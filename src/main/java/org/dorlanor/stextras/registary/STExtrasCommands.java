/*
 * Passes command registration to BaseCommands; STExtraRegistry.init calls it.
 */
package org.dorlanor.stextras.registary;

import org.dorlanor.stextras.command.BaseCommands;

public class STExtrasCommands {
    public static void init(){
        BaseCommands.register();
    }
}
