<p:declare-step version="1.0" xmlns:p="http://www.w3.org/ns/xproc" xmlns:x="http://www.fensavia.org/ns/xprocspec">
	<p:input port="source"/>
	<p:output port="result"/>
	<p:option name="suffix" select="''"/>
	<p:import href="http://www.fensavia.org/xprocspec-runner/message.xpl"/>
	<x:message>
		<p:with-option name="message" select="concat('Upper-casing ', /doc)"/>
	</x:message>
	<p:string-replace match="/doc/text()">
		<p:with-option name="replace" select="concat('concat(upper-case(.), ''', $suffix, ''')')"/>
	</p:string-replace>
</p:declare-step>
