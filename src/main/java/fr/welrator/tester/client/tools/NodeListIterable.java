package fr.welrator.tester.client.tools;

import java.util.Iterator;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class to iterate in a NodeList
 *
 */
public class NodeListIterable implements Iterable<Node>
{
	/**
	 * Private size of the list (not modifiable)
	 */
	int m_size;
	/**
	 * Node list to iterate on
	 */
	NodeList m_nodeList;
	
	/**
	 * Constructor of the obeject.
	 * Taking a nodelist on attribute
	 * @param nodeList the nodelist to iterate on 
	 */
	public NodeListIterable(NodeList nodeList)
	{
		this.m_nodeList = nodeList;
		// The length is taken once. Nodes added to or removed from a live NodeList later do not
		// change hasNext.
		this.m_size = nodeList.getLength();
	}

	/**
	 * Get the iterator to iterate.
	 */
	@Override
	public Iterator<Node> iterator()
	{
		return new Iterator<Node>()
		{
			/**
			 * Current value, own to each iterator
			 */
			int m_currentValue = 0;

			/**
			 * Has the iteratort next element
			 */
			@Override
			public boolean hasNext()
			{
				// Each iterator keeps its own position, so several iterations can run at the same
				// time.
				return m_currentValue < m_size;
			}
			
			/**
			 * Get the next element
			 */
			@Override
			public Node next()
			{
				// Past the end this returns null, as NodeList.item does for an invalid index,
				// instead of throwing NoSuchElementException.
				return m_nodeList.item(m_currentValue++);
			}
			
			/**
			 * To not remove a Node
			 */
			@Override
			public void remove()
			{
				throw new UnsupportedOperationException();
			}
		};
	}
}
