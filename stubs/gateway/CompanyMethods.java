/*
 * Gateway stand-in: TODO say what this area answers.
 */
package gateway;

class CompanyMethods {

	CompanyMethods(Gateway g, AccountMethods accounts) {
	}
}
