// Stand-in for the client's plug-in framework: a plug-in made of tasks. On start it creates each task class
// through the plug-in's injector, registers on the event bus those that ask for it, and runs the tasks on
// every game tick; on stop it undoes that.
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	@Inject
	private EventBus eventBus;

	private final TaskManager manager = new TaskManager();
	private final List<Object> registered = new ArrayList<>();
	private boolean paintDisabled;

	protected abstract void onStart();

	protected abstract void onStop();

	protected abstract Class<?>[] tasks();

	@Override
	public void startUp()
	{
		for (Class<?> type : tasks())
		{
			Task task = (Task) getInjector().getInstance(type);
			manager.add(task);
			if (type.getAnnotation(TaskDesc.class).register())
			{
				eventBus.register(task);
				registered.add(task);
			}
		}
		onStart();
	}

	@Override
	public void shutDown()
	{
		onStop();
		registered.forEach(eventBus::unregister);
		registered.clear();
		manager.clear();
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		manager.run();
	}

	public TaskManager getManager() { return manager; }
	public boolean isPaintDisabled() { return paintDisabled; }
	public void setPaintDisabled(boolean paintDisabled) { this.paintDisabled = paintDisabled; }
}
