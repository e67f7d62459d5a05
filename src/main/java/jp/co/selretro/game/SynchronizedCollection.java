/*
 * A LinkedList that can defer changes: between beginSync and endSync, adds and removes go to
 * buffers and the list itself stays unchanged, so it can be iterated while callers queue changes.
 * endSync applies the queued adds, then the queued removals; outside that window the overridden
 * methods act on the list directly.
 */
package jp.co.selretro.game;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class SynchronizedCollection<T> extends LinkedList<T>
{
	private boolean m_IsSyncronized;
	private List<T>	m_AddBuffer;
	private List<T>	m_RemoveBuffer;

	/**
	 * Calling this again before endSync replaces the buffers, dropping any pending changes.
	 */
	public void beginSync()
	{
		m_IsSyncronized = true;
		m_AddBuffer = new ArrayList<T>();
		m_RemoveBuffer = new ArrayList<T>();
	}
	public void endSync()
	{
		if(m_IsSyncronized)
		{
			for( T anElement : m_AddBuffer)
			{
				super.add(anElement);
			}
			// Removals run after adds, and each drops only the first equal element.
			for( T anElement : m_RemoveBuffer)
			{
				super.remove(anElement);
			}
			m_AddBuffer = null;
			m_RemoveBuffer = null;
		}
		m_IsSyncronized = false;
	}
	public boolean getSynchronized()
	{
		return m_IsSyncronized;
	}
	@Override
	public boolean add(T element)
	{
		if(m_IsSyncronized)
		{
			m_AddBuffer.add(element);
		}
		else
		{
			super.add(element);
		}

		return true;
	}

	@Override
	public boolean addAll(Collection<? extends T> aCollection)
	{
		if(m_IsSyncronized)
		{
			m_AddBuffer.addAll(aCollection);
		}
		else
		{
			super.addAll(aCollection);
		}

		return true;
	}

	@Override
	public boolean remove(Object element)
	{
		// A pending add is cancelled instead of queued; otherwise the removal is queued and
		// reported true even if the element is not in the list.
		if(m_IsSyncronized)
		{
			if(m_AddBuffer.contains(element))
			{
				return m_AddBuffer.remove(element);
			}
			else
			{
				m_RemoveBuffer.add((T)element);
				return true;
			}
		}
		else
		{
			return super.remove(element);
		}
	}

	@Override
	public boolean removeAll(Collection<?> aCollection)
	{
		if(m_IsSyncronized)
		{
			for(Object element : aCollection)
			{
				// Each element is taken from the pending adds once and is also queued for removal
				// from the list.
				if(m_AddBuffer.contains(element))
				{
					m_AddBuffer.remove(element);
				}	
			}
			m_RemoveBuffer.addAll((Collection<? extends T>) aCollection);
			return true;
		}
		else
		{
			return super.removeAll(aCollection);
		}
	}

	@Override
	public void clear()
	{
		if(m_IsSyncronized)
		{
			// Queues every current element for removal; pending adds are discarded.
			for(T anElement : this)
			{
				m_RemoveBuffer.add(anElement);
			}
			m_AddBuffer.clear();
		}
		else
		{
			super.clear();
		}
	}

	@Override
	public void add(int index, T anElement)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> aCollection)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean retainAll(Collection<?> aCollection)
	{
		if(m_IsSyncronized)
		{
			// Queues every current element that is not to be kept; pending adds not kept are dropped.
			for(T anElement : this)
			{
				if(!aCollection.contains(anElement))
				{
					m_RemoveBuffer.add(anElement);
				}
			}			
			m_AddBuffer.retainAll(aCollection);
			return true;
		}
		else
		{
			return super.retainAll(aCollection);
		}
	}
	@Override
	public T remove(int index)
	{
		// Returns the element at the index but removes it only at endSync, so indexes stay stable
		// during sync.
		if(m_IsSyncronized)
		{
			T tmp;
			tmp = get(index);
			m_RemoveBuffer.add(tmp);
			return tmp;
		}
		else
		{
			return super.remove(index);
		}
	}
}
