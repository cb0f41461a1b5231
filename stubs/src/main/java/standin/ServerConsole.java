// The start: a short server console that does a Minecraft server's part on the stand-in in
// stubs/. It loads the economy stand-ins and HTG2137 as a server does, joins the players named as
// arguments, ticks 20 times a second and runs each line of standard input as a console command.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.milkbowl.vault.Vault;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;

import pl.alnera.htgeconomy.HTGEconomyPlugin;

public final class ServerConsole {

    private ServerConsole() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
        Server server = new Server(new File(System.getProperty("server.dir", ".")));
        server.createWorld("world");
        PluginManager plugins = server.getPluginManager();
        plugins.enablePlugin(new PluginDescriptionFile("Vault", "1.7", Vault.class.getName()));
        plugins.enablePlugin(new PluginDescriptionFile("HTGEconomyV2", "2.0", HTGEconomyPlugin.class.getName()));
        try (InputStream pluginYml = ServerConsole.class.getResourceAsStream("/plugin.yml")) {
            plugins.enablePlugin(new PluginDescriptionFile(pluginYml));
        }
        for (String name : args.length == 0 ? new String[] {"Gracz"} : args) {
            server.joinPlayer(name);
        }

        // Ticks and commands share one thread, as on a server's main thread.
        ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();
        mainThread.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = input.readLine()) != null) {
            String command = line.startsWith("/") ? line.substring(1) : line;
            if (command.strip().equals("stop")) {
                break;
            }
            // A line ending in Tab asks for completions of the text before it.
            Runnable run = command.endsWith("\t")
                ? () -> System.out.println(server.tabComplete(server.getConsoleSender(), command.substring(0, command.length() - 1)))
                : () -> server.dispatchCommand(server.getConsoleSender(), command);
            if (!command.isBlank()) {
                mainThread.submit(run).get();
            }
        }
        mainThread.submit(server::shutdown).get();
        mainThread.shutdown();
    }
}
