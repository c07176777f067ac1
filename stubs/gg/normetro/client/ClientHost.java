// Stand-in for the game client's part in loading a plug-in: a Guice injector with the client's bindings, the
// plug-in installed as a module (its @Provides methods bound) and injected, started and put on the event bus;
// then one game tick at a time, the overlays drawn, and the plug-in stopped.
package gg.normetro.client;

import com.google.inject.Guice;
import com.google.inject.Injector;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.client.Static;

public class ClientHost<T extends Plugin>
{
	public final Client client;
	public final EventBus eventBus = new EventBus();
	public final OverlayManager overlayManager = new OverlayManager();
	public final ConfigManager configManager = new ConfigManager();
	private T plugin;

	public ClientHost(Client client)
	{
		this.client = client;
		Static.setClient(client);
	}

	public T start(Class<T> type) throws Exception
	{
		Injector clientInjector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
			binder.bind(ConfigManager.class).toInstance(configManager);
		});
		plugin = type.getDeclaredConstructor().newInstance();
		Injector injector = clientInjector.createChildInjector(binder -> binder.bind(type).toInstance(plugin), plugin);
		plugin.setInjector(injector);
		plugin.startUp();
		eventBus.register(plugin);
		return plugin;
	}

	public T getPlugin() { return plugin; }

	public void tick()
	{
		client.setTickCount(client.getTickCount() + 1);
		eventBus.post(new GameTick());
	}

	/** Draws every overlay and gives the lines that the panels drew. */
	public List<String> drawOverlays(Graphics2D graphics)
	{
		List<String> lines = new ArrayList<>();
		for (Overlay overlay : overlayManager.getOverlays())
		{
			overlay.render(graphics);
			if (overlay instanceof OverlayPanel)
			{
				lines.addAll(((OverlayPanel) overlay).takeDrawnLines());
			}
		}
		return lines;
	}

	public void stop() throws Exception
	{
		eventBus.unregister(plugin);
		plugin.shutDown();
	}
}
