// Stand-in for the client's plug-in framework: runs a plug-in's tasks, highest priority first (in the order
// added among equals). A blocking task that acts ends the run; a task that throws is logged and the run goes on.
package gg.normetro.client.plugins.fw;

import gg.normetro.client.util.Log;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private String currentTask;

	public void add(Task task)
	{
		tasks.add(task);
		tasks.sort(Comparator.comparingInt((Task t) -> desc(t).priority()).reversed());
	}

	public void clear()
	{
		tasks.clear();
	}

	public void run()
	{
		for (Task task : tasks)
		{
			TaskDesc desc = desc(task);
			try
			{
				if (!task.run())
				{
					continue;
				}
			}
			catch (RuntimeException e)
			{
				Log.info(desc.name() + " failed: " + e);
				continue;
			}
			currentTask = desc.name();
			if (desc.blocking())
			{
				return;
			}
		}
	}

	/** The name of the last task that acted. */
	public String getCurrentTask()
	{
		return currentTask;
	}

	private static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
