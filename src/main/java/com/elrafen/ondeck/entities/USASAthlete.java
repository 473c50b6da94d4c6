/*
 * A Yes/No filter option built by copying the id, name and option name of a given YesNo. It
 * matches members against their athlete flag.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.businesses.CacheDataManager;

public class USASAthlete extends YesNo {
	public USASAthlete(YesNo yesno) {
		setId(yesno.getId());
		setName(yesno.getName());
		setOptionName(yesno.getOptionName());
	}

	public boolean isMemberMatched(Member member) {
			return isUSASAthlete(member);
	}

	/**
	 * The swimmer must be non-null, while its member may be null.
	 */
	public boolean isSwimmerMatched(Swimmer swimmer) {
		return isUSASAthlete(swimmer.getMember());
	}

	/**
	 * A member counts only when its flag is set and CacheDataManager allows displaying the info.
	 * The "Yes" option matches those members, and "No" matches everyone else, including a null
	 * member. Any other name matches nothing.
	 */
	private boolean isUSASAthlete(Member member){
		boolean isUsasUser = false;
		if(member == null){
			return "No".equalsIgnoreCase(getName());
		} else {
			isUsasUser = member.isUSASAthlete() && CacheDataManager.allowDisplayingUSASMemberInfo();
		}
		return (isUsasUser && "Yes".equalsIgnoreCase(getName())) || (!isUsasUser && "No".equalsIgnoreCase(getName()));
	}
}
