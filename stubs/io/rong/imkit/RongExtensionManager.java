// Stand-in for the RongCloud IM kit's RongExtensionManager (chat service not served here): the registered input-area modules, the default one first.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
