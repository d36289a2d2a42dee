/*
 * Adds nothing to BaseResult; it only gives that result its own type.
 */
package com.solvetro.api.param;

import com.solvetro.base.BaseResult;

public class RegisterContactResult extends BaseResult {
}
