/*
 * Holds two lookups of filter options keyed by a parent's int id: the sub-programs of each
 * program, and the classes of each sub-program. A query returns either one key's list or every
 * list joined into one. The maps are stored and returned as given, so callers share them. A null
 * map and an empty map both count as empty, and every query on an empty map returns null rather
 * than an empty list.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.RemoteFilterOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RemoteFillterModuleData extends ODObject implements Serializable {
	private Map<Integer, List<RemoteFilterOption>> subProgOfProgMap;
	private Map<Integer, List<RemoteFilterOption>> classOfsubProgMap;
	
	public Map<Integer, List<RemoteFilterOption>> getSubProgOfProgMap() {
		return subProgOfProgMap;
	}
	public void setSubProgOfProgMap(Map<Integer, List<RemoteFilterOption>> subProgOfProgMap) {
		this.subProgOfProgMap = subProgOfProgMap;
	}
	
	public Map<Integer, List<RemoteFilterOption>> getClassOfsubProgMap() {
		return classOfsubProgMap;
	}
	public void setClassOfsubProgMap(Map<Integer, List<RemoteFilterOption>> classOfsubProgMap) {
		this.classOfsubProgMap = classOfsubProgMap;
	}
	public boolean isSubProgOfProgMapEmpty(){
		return subProgOfProgMap==null || subProgOfProgMap.size()==0;
	}
	public boolean isClassOfsubProgMapEmpty(){
		return classOfsubProgMap==null || classOfsubProgMap.size()==0;
	}
	public List<RemoteFilterOption> getSubProgByProgramId(int ProgramId){
		if(!isSubProgOfProgMapEmpty() && subProgOfProgMap.containsKey(ProgramId))
			return subProgOfProgMap.get(ProgramId);
		return null;
	}
	/**
	 * Lists are appended in the map's key iteration order, so the order of the joined list depends
	 * on the map implementation the setter received.
	 */
	public List<RemoteFilterOption> getAllSubPrograms(){
		if(!isSubProgOfProgMapEmpty()){
			List<RemoteFilterOption> result = new ArrayList<>();
			for (int i : subProgOfProgMap.keySet()) {
				result.addAll(subProgOfProgMap.get(i));
			}
			return result;
		}
		return null;
	}
	public List<RemoteFilterOption> getAllClassOfSubProgram(){
		if(!isClassOfsubProgMapEmpty()){
			List<RemoteFilterOption> result = new ArrayList<>();
			for (int i : classOfsubProgMap.keySet()) {
				result.addAll(classOfsubProgMap.get(i));
			}
			return result;
		}
		return null;
	}
}
