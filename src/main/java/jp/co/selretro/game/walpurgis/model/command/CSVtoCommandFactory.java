package jp.co.selretro.game.walpurgis.model.command;

import java.lang.reflect.Constructor;

/**
 * Makes a stage command from one line of a stage script: frame, command name, then the arguments
 * of that command's constructor, ints or strings.
 */
public class CSVtoCommandFactory
{
	private static final int FIRST_ARGUMENT = 2;

	/**
	 * @return the command, or null when line[1] names no command of this package or none of its
	 *         constructors takes that many arguments
	 * @throws NumberFormatException when an int argument is not a number
	 */
	public static ICommand makeCommand(String[] line) throws Exception
	{
		Class<?> aClass;
		try
		{
			// Name "BGM" gives the class BGM of this package. Surrounding spaces are trimmed.
			aClass = Class.forName(CSVtoCommandFactory.class.getPackage().getName() + "." + line[1].trim());
		}
		catch (ClassNotFoundException e)
		{
			return null;
		}
		if (!ICommand.class.isAssignableFrom(aClass))
		{
			return null;
		}
		// Only public constructors. The first with the right count wins, and getConstructors has
		// no fixed order.
		for (Constructor<?> aConstructor : aClass.getConstructors())
		{
			Class<?>[] someTypes = aConstructor.getParameterTypes();
			// Line "10, Name, 3, x" gives two arguments.
			if (someTypes.length == line.length - FIRST_ARGUMENT)
			{
				Object[] someArguments = new Object[someTypes.length];
				for (int i = 0; i < someTypes.length; i++)
				{
					String anArgument = line[FIRST_ARGUMENT + i].trim();
					// Any non-int parameter gets the string itself.
					someArguments[i] = someTypes[i] == int.class ? Integer.valueOf(anArgument) : anArgument;
				}
				// An exception in the constructor comes out as InvocationTargetException.
				return (ICommand) aConstructor.newInstance(someArguments);
			}
		}
		return null;
	}
}
