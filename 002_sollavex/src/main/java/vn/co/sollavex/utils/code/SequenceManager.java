package vn.co.sollavex.utils.code;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

import vn.co.sollavex.utils.code.dao.SequenceCodeDAO;

/**
 * Static access to SequenceCodeDAO. The field is filled only when Spring calls
 * setApplicationContext; until then both getNextValue methods throw NullPointerException.
 */
public class SequenceManager implements ApplicationContextAware
{
	private static SequenceCodeDAO sequenceCodeDAO;
	
	/**
	 * Get next value of the sequence.
	 * @param sequenceName
	 * @return next value
	 */
	public static String getNextValue(final String sequenceName)
	{
	    return sequenceCodeDAO.getNextValue(sequenceName);
	}

    /**
     * Get next value of the sequence with a jump value.
     * @param sequenceName
     * @param jumbValue
     * @return next value
     */
    public static String getNextValue(final String sequenceName, final int jumbValue)
    {
        // jumbValue goes to the DAO unchanged, with no range check here.
        return sequenceCodeDAO.getNextValue(sequenceName, jumbValue);
    }
    
	/**
	 * (non-Javadoc)
	 * @see org.springframework.context.ApplicationContextAware#setApplicationContext(org.springframework.context.ApplicationContext)
	 */
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException
	{
	    sequenceCodeDAO = (SequenceCodeDAO) applicationContext.getBean(SequenceCodeDAO.class);
	}
}
