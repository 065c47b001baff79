// Stand-in for Paper, not Paper.
package io.papermc.paper.plugin.bootstrap;

import java.nio.file.Path;

public interface BootstrapContext {

    Path getDataDirectory();
}
