/*
 * A FilterOption that names an admin type by id, matches it against an account's admin type and
 * orders types by id.
 */
package com.elrafen.ondeck.entities;

public class AdminType extends FilterOption implements Comparable<AdminType> {
    private static final long serialVersionUID = -7434463830060959837L;

    public AdminType(int position, String adminTypeName) {
        super(position, adminTypeName);
    }

    public boolean isAccountMatched(Account account) {
        return this.getId() == account.getDetailInfo().getAdminType();
    }

    @Override
    public int compareTo(AdminType adminType) {
        if (adminType == null) return -1;
        // Orders higher ids first: this 2 against other 5 gives 3, so this sorts after. A null
        // argument gives -1, so this sorts ahead of it.
        return adminType.getId() - this.getId();
    }
}
